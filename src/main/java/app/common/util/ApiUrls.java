/*
 * Builds the server endpoint URLs the app calls, all fixed when the class first loads. The host
 * part comes from the nested provider, which reads PreferenceStore once, and every other constant
 * is appended to that host or to serviceRoot. The three builder methods append URL-encoded query
 * parameters to private endpoint bases. The result is a GET-style URL, the kind that
 * HttpHelper.getFromUrl turns into a form post.
 */
package app.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiUrls {

    private static class BaseUrlProvider {
        static String resolveBaseUrl(BaseUrlProvider bu) {return bu.selectBaseUrl(); }
        /**
         * Uses the user-configured host and port from PreferenceStore when that option is enabled,
         * otherwise a fixed default host on port 8080; either way the result ends with a slash so
         * paths can be appended directly.
         */
        private String selectBaseUrl(){

            if(PreferenceStore.getInstance().isEnabled())
                return "http://" + PreferenceStore.getInstance().getUrl() + ":" + PreferenceStore.getInstance().getPort() + "/";
            else
                return "http://203.0.113.20:8080/";
        }
    }

    /**
     * Evaluated once at class initialisation, so changing the PreferenceStore host or port later
     * does not alter this or any URL derived from it within the running process.
     */
    public static final String serverHost = BaseUrlProvider.resolveBaseUrl(new BaseUrlProvider());

    public static final String serviceRoot = serverHost + "TalsaRoService/";

    public static final String appInfoUrl = serviceRoot + "app/getAppInfo.do?";

    private static String smsCodeUrl = serviceRoot+"user/getSmsCode.do?";

    public static String registEmailUrl = serviceRoot+"user/registEmail.do?";

    public static String setUserInfoUrl = serviceRoot +"user/setUserInfo.do?";

    public static String loginUrl = serviceRoot +"user/login.do?";

    public static String loginQqUrl = serviceRoot +"user/loginQQ.do?";

    public static String loginWxUrl = serviceRoot +"user/loginWX.do?";
    public static String loginThirdUrl = serviceRoot +"user/loginThird.do?";

    private static String findPwdEmailUrl = serviceRoot +"user/findPwdEmail.do?";

    private static String verifyCodeUrl = serviceRoot +"user/verifyCode.do?";
    private static String resetPwdUrl = serviceRoot +"user/resetPwd.do?";

    /**
     * Returns null for null input, and string concatenation in the builders then writes the text
     * "null" into the query. Every Java platform must support UTF-8, so the catch only wraps a
     * checked exception.
     */
    private static String encodeParam(String value){
        if(value == null)
            return null;
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String buildVerifyCodeUrl(String email,String code){
        String url = verifyCodeUrl +"email="+encodeParam(email)+"&code="+encodeParam(code);
        return url;
    }

    public static String buildResetPwdUrl(String email,String pwd,String code){
        String url = resetPwdUrl +"email="+encodeParam(email)+"&password="+encodeParam(pwd)+"&code="+encodeParam(code);
        return url;
    }

    public static String buildFindPwdUrl(String email){
        String url = findPwdEmailUrl+"email="+encodeParam(email);
        return url;
    }

    public static final String recordUrl = serviceRoot +"record/";

    public static final String medalImageUrl =serverHost+"k6File/medal/2x/";
    public static final String uploadSportDataUrl = recordUrl+"uploadSportData.do";
    public static final String getSportDataUrl = recordUrl+"getSportData.do";

    public static final String appDownloadUrl = serverHost +"k6File/appFile/android/1/cn.dortafen.sport.apk";


}
