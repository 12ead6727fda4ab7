package app.login;

import cn.ralravik.entity.USerInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginService {


    @GET("TalsaRoService/user/registEmail.do?")
    Observable<USerInfo> registerEmail(@Query("email") String email, @Query("password") String password);

    @GET("TalsaRoService/user/login.do?")
    Observable<USerInfo> login(@Query("email") String email, @Query("password") String password);
}
