/*
 * A contact extended with the letters used for grouping and a pinyin token; sortLetters stays null
 * until assigned, and sortToken starts with empty strings.
 */
package app.contacts;

/**
 * 实体类
 */
public class SortModel extends ContactEntry {
    /**
     * 显示数据拼音的首字母
     */
    public String sortLetters;

    /**
     * 数据拼音以及相关
     */
    public SortToken sortToken = new SortToken();

    public SortModel(String name, String number, String label) {
        super(name, number, label);
    }


    @Override
    public String toString() {
        return "SortModel [sortLetters=" + sortLetters + ", sortToken=" + sortToken.toString() + "]";
    }
}
