/*
 * Lazily builds one shared Retrofit with Gson conversion, RxJava2 call adapters and the
 * ApiUrls.serverHost base URL; callers reach it through getInstance().getRetrofit().
 */
package app.network;

import app.common.util.ApiUrls;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private String baseUrl = ApiUrls.serverHost;

    private Retrofit retrofit;

    private static volatile RetrofitClient instance;

    private RetrofitClient() {
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * The volatile field and the second null test inside the lock ensure that concurrent first
     * calls create only one instance.
     */
    public static RetrofitClient getInstance() {
        if(instance == null) {
            synchronized (RetrofitClient.class) {
                if(instance == null) instance = new RetrofitClient();
            }
        }

        return instance;
    }

    public Retrofit getRetrofit() { return retrofit; }
}
