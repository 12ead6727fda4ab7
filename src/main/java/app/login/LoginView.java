/*
 * Callbacks through which a screen receives the outcome of a login.
 */
package app.login;

import cn.ralravik.entity.USerInfo;

public interface LoginView {

    void onLoginSuccess(USerInfo info);

    void onLoginError();
}
