package app.login;

import cn.ralravik.entity.USerInfo;

import io.reactivex.Llu4e281_2;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginService {


    @GET("TalsaRoService/user/registEmail.do?")
    Llu4e281_2<USerInfo> registerEmail(@Query("email") String email, @Query("password") String password);

    @GET("TalsaRoService/user/login.do?")
    Llu4e281_2<USerInfo> login(@Query("email") String email, @Query("password") String password);
}
