/*
 * Collects eight one-argument callbacks behind a kind tag and three captured values. Four of the
 * branches receive a DisposableEffectScope and hand it, together with a LifecycleOwner or
 * LiveData, to effect helpers; the others forward a mediator update, a back-stack entry or a
 * database, or fill a LazyListScope with shop rows. Except for the last, each branch casts the
 * captures to the types its helper expects and passes the invocation argument last.
 */
package androidx.compose.runtime.livedata

import androidx.compose.animation.core.s0_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.compose.LifecycleEffectKt
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.room.support.AutoClosingRoomOpenHelper

import screens.ShopItemsContent
import shops.ItemKeyFunction
import shops.ShopListViewModel
import sqlite.SupportDatabase

import kotlin.Unit
import kotlin.jvm.internal.Ref

class LiveDataEffectLambda : (Any?) -> Any? {
    @JvmField val kind: Int
    @JvmField val second: Any?
    @JvmField val first: Any?
    @JvmField val third: Any?

    constructor(owner: LifecycleOwner, first: Any?, third: Any?, kind: Int) {
        this.kind = kind
        second = owner
        this.first = first
        this.third = third
    }

    constructor(first: Any?, second: Any?, kind: Int, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = p1 as DisposableEffectScope
                LiveDataAdapterKt.b(first as LiveData<*>, second as LifecycleOwner, third as MutableState<*>, scope)
            }

            1 -> {
                val resultRef = second as Ref.ObjectRef<*>
                val mediator = third as MediatorLiveData<*>
                Transformations.a(first as Function1<*, *>, resultRef, mediator, p1)
            }

            2 -> {
                val scope = p1 as DisposableEffectScope
                // Branches 2, 3 and 4 read the same owner from second but differ in what first
                // holds: a Lifecycle.Event, a start/stop scope or a resume/pause scope.
                LifecycleEffectKt.o(second as LifecycleOwner, first as Lifecycle.Event, third as State<*>, scope)
            }

            3 -> {
                val scope = p1 as DisposableEffectScope
                LifecycleEffectKt.p(
                    second as LifecycleOwner,
                    first as LifecycleStartStopEffectScope,
                    third as Function1<*, *>,
                    scope
                )
            }

            4 -> {
                val scope = p1 as DisposableEffectScope
                LifecycleEffectKt.l(
                    second as LifecycleOwner,
                    first as LifecycleResumePauseEffectScope,
                    third as Function1<*, *>,
                    scope
                )
            }

            5 -> {
                val entry = p1 as NavBackStackEntry
                // Both the options and the extras may be null, matching their nullable casts.
                Navigator.b(first as Navigator<*>, second as NavOptions?, third as Navigator.Extras?, entry)
            }

            6 -> {
                val database = p1 as SupportDatabase
                AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e(
                    first as String,
                    second as String,
                    third as Array<Any?>,
                    database
                )
            }

            else -> {
                // Reads the list from the State once, so the item count and every row's content in
                // this pass use the same list value.
                val scope = p1 as LazyListScope
                val value = (first as State<*>).value as List<*>
                // A null key is passed, so the lazy list keys rows by their position; each row
                // gets the list, the ShopListViewModel and the NavHostController.
                scope.items(
                    value.size, null, s0_2(7, ItemKeyFunction.INSTANCE, value),
                    ComposableLambdaKt.composableLambdaInstance(
                        -632812321, true,
                        ShopItemsContent(value, second as ShopListViewModel, third as NavHostController, 1)
                    ) as Function4<LazyItemScope, Int, Composer, Int, Unit>
                )
                Unit
            }
        }
    }
}
