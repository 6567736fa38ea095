/*
 * Registers two singletons in a Koin module: a WorkManager built from the module's Context and an
 * HttpClient created by the activity.
 */
package start

import android.content.Context
import androidx.work.WorkManager
import io.ktor.client.HttpClient
import org.koin.core.module.Module

class AppKoinModule(private val activity: MainActivity): Function1<Module, Unit> {
	override operator fun invoke(module: Module) {
		module.single<WorkManager> { WorkManager.getInstance(get<Context>()) }
		module.single<HttpClient> { activity.initKtorClient() }
	}
}
