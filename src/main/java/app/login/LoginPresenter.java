/*
 * Posts an email and password to the login endpoint through a LoginService created from the shared
 * Retrofit instance on each call. It reports the decoded USerInfo, or a failure, to the LoginView
 * passed at construction.
 */
package app.login;

import cn.ralravik.entity.USerInfo;

import app.function.ValueConsumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.network.RetrofitClient;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class LoginPresenter {

    private LoginView view;

    public LoginPresenter(LoginView view){
        this.view = view;
    }

    public void login(String email, String psw) {
        Retrofit retrofit = RetrofitClient.getInstance().getRetrofit();
        LoginService service = retrofit.create(LoginService.class);
        Observable<USerInfo> stream = service.login(email, psw);
        // The request runs on the io scheduler and both consumers run on the Android main thread,
        // so view callbacks may touch the UI; every error maps to onLoginError with no details.
        stream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueConsumer<USerInfo>() {
                    @Override
                    public void accept(USerInfo uSerInfo) {
                        view.onLoginSuccess(uSerInfo);
                    }
                }, new ValueConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.onLoginError();
                    }
                });
    }
}
