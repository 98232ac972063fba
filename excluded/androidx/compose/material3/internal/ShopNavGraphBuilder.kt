/*
 * Bundles four different one-argument callbacks behind a kind tag and four captured values; invoke
 * casts the captures for the chosen kind and forwards them together with the argument. The largest
 * branch registers the shop screens on a navigation graph builder: a status list, a creation form,
 * a details screen and an input screen, the last two each taking a shopId path argument. The view
 * models and the NavHostController reach those screens only through the captured values, so the
 * caller must supply them in the slots that branch reads.
 */
package androidx.compose.material3.internal

import android.os.Bundle

import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.JvmAnnotatedString_jvmAndAndroidKt
import androidx.navigation.NamedNavArgumentKt
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavGraphBuilderKt
import androidx.navigation.internal.NavControllerImpl

import details.ShopDetailsViewModel
import navigation.ShopFormContent
import navigation.ShopScreenContent
import screens.OpeningHoursViewModel
import shops.ShopListViewModel
import textformat.AnnotationTransform

import kotlin.Unit
import kotlin.jvm.internal.Ref
import kotlin.time.a_2

class ShopNavGraphBuilder : (Any?) -> Any? {
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?

    constructor(kind: Int, first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Always builds kind 0, and its parameter order differs from the field order, with third taken
     * first, so arguments must follow this signature rather than field positions.
     */
    constructor(third: Function0<*>, first: Function1<*, *>, second: Function1<*, *>, fourth: Function0<*>) {
        kind = 0
        this.first = first
        this.third = third
        this.fourth = fourth
        this.second = second
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // The helper receives first, third, fourth, second in that order, not in stored
                // field order.
                AnchoredDraggableState.Companion.b(
                    first as Function1<*, *>,
                    third as Function0<*>,
                    fourth as Function0<*>,
                    second as Function1<*, *>,
                    p1
                )
            }

            1 -> {
                val transform = fourth as AnnotationTransform
                val p1 = p1 as List<*>
                val resultRef = first as Ref.ObjectRef<*>
                val text = third as AnnotatedString
                JvmAnnotatedString_jvmAndAndroidKt.a(resultRef, second as Function3<*, *, *, *>, text, transform, p1)
            }

            2 -> {
                val entry = p1 as NavBackStackEntry
                // fourth may be null, because it is cast to a nullable Bundle.
                NavControllerImpl.b(
                    first as Ref.BooleanRef,
                    second as NavControllerImpl,
                    third as NavDestination,
                    fourth as Bundle?,
                    entry
                )
            }

            else -> {
                // Registers four destinations on the same builder, in the order list, create,
                // details, input, and then returns Unit.
                val builder = p1 as NavGraphBuilder
                val listViewModel = first as ShopListViewModel
                val navController = second as NavHostController
                NavGraphBuilderKt.`composable$default`(
                    builder, "shops_status_list", null, null, null, null, null, null, null,
                    ComposableLambdaKt.composableLambdaInstance(
                        1886341591, true,
                        ShopScreenContent(listViewModel, navController, 0)
                    ), 254, null
                )
                // The create route and the input route share this one OpeningHoursViewModel
                // instance and are told apart only by the trailing argument passed to
                // ShopFormContent.
                val openingHoursViewModel = third as OpeningHoursViewModel
                NavGraphBuilderKt.`composable$default`(
                    builder, "shop_create", null, null, null, null, null, null, null,
                    ComposableLambdaKt.composableLambdaInstance(
                        -1874621106, true,
                        ShopFormContent(openingHoursViewModel, navController, 0)
                    ), 254, null
                )
                // The {shopId} placeholder must carry the same name as the navArgument for the
                // path segment to bind to it; kind 7 of DeferredInvocation navigates to this route
                // with a concrete shop ID.
                NavGraphBuilderKt.`composable$default`(
                    builder, "shop_details/{shopId}",
                    listOf(NamedNavArgumentKt.navArgument("shopId", a_2(10))), null, null, null, null, null, null,
                    ComposableLambdaKt.composableLambdaInstance(
                        -926131377, true,
                        ShopScreenContent(fourth as ShopDetailsViewModel, navController, 1)
                    ), 252, null
                )
                NavGraphBuilderKt.`composable$default`(
                    builder, "shopInputScreen/{shopId}",
                    listOf(NamedNavArgumentKt.navArgument("shopId", a_2(11))), null, null, null, null, null, null,
                    ComposableLambdaKt.composableLambdaInstance(
                        22358352, true,
                        ShopFormContent(openingHoursViewModel, navController, 1)
                    ), 252, null
                )
                Unit
            }
        }
    }
}
