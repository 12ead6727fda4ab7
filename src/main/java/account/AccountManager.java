package account;

import app.common.util.AppLanguage;

/**
 * The signed-in account as the band link process sees it: login hands it the user's profile
 * (AppLanguage.setUserInfo); logout clears it there too.
 */
public class AccountManager {

    public static void clearAccount() {
        AppLanguage.setUserInfo("");
    }
}
