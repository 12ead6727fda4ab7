/*
 * Declares two form-encoded POST calls, each sending email and password as form fields and
 * emitting the decoded USerInfo response as an Observable.
 */
package app.login;

import cn.ralravik.entity.USerInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginService {


    @FormUrlEncoded
    @POST("TalsaRoService/user/registEmail.do?")
    Observable<USerInfo> registerEmail(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("TalsaRoService/user/login.do?")
    Observable<USerInfo> login(@Field("email") String email, @Field("password") String password);
}
