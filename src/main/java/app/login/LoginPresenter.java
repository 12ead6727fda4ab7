package app.login;

import cn.ralravik.entity.USerInfo;

import app.function.ValueConsumer;
import app.mainthread.MainThreadSchedulers;
import app.network.RetrofitClient;
import app.worker.WorkerSchedulers;

import io.reactivex.Llu4e281_2;

import retrofit2.Retrofit;

public class LoginPresenter {

    private LoginView view;

    public LoginPresenter(LoginView view){
        this.view = view;
    }

    public void login(String email, String psw) {
        Retrofit retrofit = RetrofitClient.getInstance().getRetrofit();
        LoginService service = retrofit.create(LoginService.class);
        Llu4e281_2<USerInfo> stream = service.login(email, psw);
        stream.subscribeOn(WorkerSchedulers.worker())
                .observeOn(MainThreadSchedulers.mainThread())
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
