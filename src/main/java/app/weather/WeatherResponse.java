/*
 * Holds a weather reply with a status code, an error text and the weather payload, and maps
 * numeric weather codes to category indexes by looking them up in a fixed table.
 */
package app.weather;

import cn.dradanor.utils.weatherhelper.WeatherInfo;

/**
 * 天气接口返回数据的实体
 */
public class WeatherResponse {

    private Integer code;
    private String err;
    private WeatherInfo result;


    /**
     * 将天气代码映射为分类序号（各行首位），未匹配时返回 0
     */
    public int categoryForCode(int skycon) {
        // Stays 0 when the code is in no row, the same result as the code 999 in row 0.
        int category = 0;
        {
             int[][] categories = {
            {0, 999},
            {1, 300, 301, 308, 310, 316, 317},
            {2, 403, 410},
            {3, 205, 206, 207},
            {4, 402, 407, 409},
            {5, 306, 307, 315},
            {6, 101, 201},
            {7, 200, 202, 203, 204},
            {8, 504},
            {9, 208, 209, 210, 211},
            {10, 302, 303},
            {11, 212, 213},
            {12, 100, 900},
            {13, 503, 507, 508},
            {14, 311, 312, 318},
            {15, 500, 501, 509, 510, 514, 515},
            {16, 502, 511, 512, 513},
            {17, 400, 499, 901},
            {18, 305, 309, 314, 399},
            {19, 304, 313},
            {20, 404, 405, 406},
            {21, 101, 102, 103, 104},
            {22, 401, 408},
        };
        // Rows are scanned in order, and the labeled break stops at the first match, so the result
        // is that row's index: 302 gives 10, and 101, listed in rows 6 and 21, gives 6.
        charset:
        for (int i = 0; i < categories.length; i++) {
            int[] ints = categories[i];
            for (int j = 0; j < ints.length; j++) {
                if (skycon == ints[j]) {
                    category = i;
                    break charset;
                }
            }
        }
    }
        return category;

}

    public WeatherInfo getResult() {
        return result;
    }

    @Override
    public String toString() {
        // The code and err fields appear only in this text; no getter exposes them.
        return "HefengWeather{" +
                "code=" + code +
                ", err='" + err + '\'' +
                ", result=" + result +
                '}';
    }}
