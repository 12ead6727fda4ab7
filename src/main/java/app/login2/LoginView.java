/*
 * Callbacks that LoginPresenter drives: loading toggles, then success with the user or failure.
 */
package app.login2;

import cn.ralravik.entity.USerInfo;

public interface LoginView {
    void showLoading();
    void hideLoading();

    void onLoginSuccess(USerInfo user);
    void onLoginFailed();
}
