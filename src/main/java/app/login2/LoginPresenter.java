/*
 * Runs a login request off the main thread and reports the outcome to a LoginView. login shows the
 * loading state, calls registerEmail on a LoginService built from the shared Retrofit, and hides
 * loading in both callbacks before passing the user or the failure to the view.
 */
package app.login2;

import app.function.ValueConsumer;
import app.login.LoginService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.network.RetrofitClient;
import io.reactivex.schedulers.Schedulers;

import cn.ralravik.entity.USerInfo;

public class LoginPresenter {
    private LoginView view;

    public LoginPresenter(LoginView view) { this.view = view; }

    public void login(String email, String password) {
        LoginService service = RetrofitClient.getInstance().getRetrofit().create(LoginService.class);

        view.showLoading();
        // subscribeOn runs the network call on the IO pool, and observeOn delivers both callbacks
        // on the Android main thread so they can update the view.
        service.registerEmail(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueConsumer<USerInfo>() {
                    @Override
                    public void accept(USerInfo user) {
                        view.hideLoading();
                        view.onLoginSuccess(user);
                    }
                }, new ValueConsumer<Throwable>(){
                    @Override
                    public void accept(Throwable throwable) {
                        view.hideLoading();
                        view.onLoginFailed();
                    }
                });
    }
}
