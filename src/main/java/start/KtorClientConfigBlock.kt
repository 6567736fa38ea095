package start

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.android.AndroidEngineConfig

/** Configuration for the Android ktor client; no settings are applied. */
val ktorClientConfigBlock: HttpClientConfig<AndroidEngineConfig>.() -> Unit = {
}
