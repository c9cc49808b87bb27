/*
 * Opens a named asset, builds a StreamProvider from its stream and registers that provider with
 * ProviderRegistry. The finally block closes the stream before registration, so StreamProvider has
 * to take what it needs during construction.
 */
package assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import provider.ProviderInitializer;
import provider.ProviderRegistry;
import provider.StreamProvider;

final class AssetStreamLoader extends ProviderInitializer {
    private final Context context;
    private final String assetName;

    AssetStreamLoader(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    @Override
    protected void load() {
        InputStream is = null;
        StreamProvider provider;
        try {
            is = context.getAssets().open(assetName);
            provider = new StreamProvider(is);
        } catch (java.io.IOException e) {
            // asset missing
            throw new IllegalStateException(assetName + " missing from assets", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (java.io.IOException ignored) {
                }
            }
        }
        // Reached only when opening the asset and building the provider both succeed; a failed
        // close is ignored and does not stop registration.
        ProviderRegistry.register(provider);
    }
}
