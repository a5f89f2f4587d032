package br.com.sellara.funnyshare.asyncs.data.net.backend.retrofit;

import br.com.sellara.funnyshare.asyncs.data.net.backend.Hosts;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Builds Retrofit endpoints that share one OkHttpClient. The API models use Gson annotations, so
 * the converter is Gson.
 */
public final class RetrofitBuilder {

    private static RetrofitBuilder sInstance;

    private final OkHttpClient mClient = new OkHttpClient();

    public interface DownloadRoute {
        @Streaming
        @GET
        Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String url);
    }

    public static RetrofitBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitBuilder();
        }

        return sInstance;
    }

    private RetrofitBuilder() {
    }

    public <T> T createApiEndpoint(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(mClient)
                .build()
                .create(service);
    }

    /**
     * Downloads are requested with absolute URLs, which replace the base URL; Retrofit still needs
     * one to build.
     */
    public DownloadRoute createDownloadEndpoint() {
        return createApiEndpoint(DownloadRoute.class, Hosts.API_DOMAIN);
    }
}
