/*
 * Holds eleven deferred no-argument actions chosen by a kind tag, each built from two captured
 * values. Some forward to retained-value, composition-error, navigation or dialog helpers; others
 * navigate between shop screens, hand a task to its runner's handler, build a serial descriptor
 * from named values, or check for a window-area method by reflection. The captures are cast only
 * when invoke runs, so a mismatched kind and value pairing surfaces at that call.
 */
package androidx.compose.runtime.retain

import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.DialogHostKt
import androidx.navigation.compose.DialogNavigator
import androidx.window.area.b_2
import androidx.window.reflection.ReflectionUtils

import com.belribex.database.OpeningHoursEntity
import com.belribex.database.ShopsEntity

import handlers.TaskHandler
import screens.OpeningHoursViewModel
import tasks.Task
import tasks.TaskRunner

import java.lang.reflect.Method

import kotlinx.serialization.internal.a0_2
import kotlinx.serialization.internal.f1_2
import kotlinx.serialization.internal.z_2

class DeferredInvocation : () -> Any? {
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    override fun invoke(): Any? {

        return when (kind) {

            0 -> {
                RetainKt.a(first as RetainedValueHolder, second as RetainedValuesStore)
            }

            1 -> {
                CompositionErrorContextImpl.a(first as CompositionErrorContextImpl, second)
            }

            2 -> {
                NavController.NavControllerNavigatorState.a(
                    first as NavController.NavControllerNavigatorState,
                    second as NavBackStackEntry
                )
            }

            3 -> {
                DialogHostKt.d(first as DialogNavigator, second as NavBackStackEntry)
            }

            4 -> {
                // Yields true only when both ReflectionUtils checks pass on
                // getWindowAreaComponent; getMethod throws rather than returning false if the
                // method is absent.
                val windowClass = first!!.javaClass
                var returnsComponent = false
                val getWindowAreaComponentMethod = windowClass.getMethod("getWindowAreaComponent")
                val utils = ReflectionUtils.INSTANCE
                if (utils.`isPublic$window_release`(getWindowAreaComponentMethod)) {
                    // The class is loaded only after the public check passes, so a non-public
                    // method skips the load entirely.
                    val componentClass = (second as b_2).a
                        .loadClass("androidx.window.extensions.area.WindowAreaComponent")
                    if (utils.`doesReturn$window_release`(getWindowAreaComponentMethod, componentClass)) {
                        returnsComponent = true
                    }
                }
                returnsComponent
            }

            5 -> {
                val toast = first as (OpeningHoursEntity) -> Unit
                toast.invoke(second as OpeningHoursEntity)
                Unit
            }

            6 -> {
                val backAction = first as OpeningHoursViewModel
                backAction.resetState()
                // A null controller skips navigateUp, but resetState has already run by then.
                val navController: NavController? = second as NavHostController?
                navController?.navigateUp()
                Unit
            }

            7 -> {
                val shopsEntity = second as ShopsEntity
                val navController = first as NavHostController
                // Fills the {shopId} placeholder with the shop's ID, whose string form becomes the
                // path segment.
                navController.navigate("shop_details/${shopsEntity.shopID}")
                Unit
            }

            8 -> {
                val serializer = first as a0_2
                val values = serializer.a
                val length = values.size
                val serialName = second as String
                // The descriptor is sized to the value count, then each name is added in array
                // order; an empty array adds no names.
                val descriptor: f1_2 = z_2(serialName, length)
                for (value in values) {
                    descriptor.h(value.name)
                }
                descriptor
            }

            9 -> {
                val runner = first as TaskRunner
                val task = second as Task
                (runner.handler as TaskHandler).handle(task)
                Unit
            }

            else -> {
                ReflectionUtils.a(first as Class<*>, second as Method)
            }
        }
    }
}
