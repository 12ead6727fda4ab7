/*
 * Holds a name's abbreviated spelling, full spelling and Chinese characters, each empty by
 * default.
 */
package app.contacts;

public class SortToken {

	// 简拼
	public String simpleSpell = "";
	// 全拼
	public String wholeSpell = "";
	// 汉字
	public String chName = "";

	@Override
	public String toString() {
		return "[simpleSpell=" + simpleSpell + ", wholeSpell=" + wholeSpell + ", chName=" + chName + "]";
	}

}
