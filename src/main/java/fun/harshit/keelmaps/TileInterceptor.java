/*
 * Hands each intercepted OkHttp call, with its whole chain, to MapTiles.addAuthHeader and returns
 * that method's response.
 */
package fun.harshit.keelmaps;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class TileInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) {
        return MapTiles.addAuthHeader(chain);
    }
}
