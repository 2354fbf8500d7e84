package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.model.IkeaHeading
import com.selravik.kompis.lanleza.utils.m
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Moves the user's marker smoothly from one position to the next. */
interface UserAnimator {
    /** The user as drawn now: the last user given, or a step on the way to it. */
    val user: StateFlow<UiUser?>

    fun onNewUser(newUser: MutableUiUser?)

    suspend fun animateUserChange(newUser: MutableUiUser)
}

/**
 * Steps the coordinate and heading from the drawn user to a new one on the same floor over
 * ANIMATION_MILLIS; a user on another floor, or none, is shown at once.
 */
class UserAnimatorImpl(initialUser: MutableUiUser?) : UserAnimator {
    override val user = MutableStateFlow<UiUser?>(initialUser)
    private val scope = CoroutineScope(Dispatchers.Default)
    private var animation: Job? = null

    override fun onNewUser(newUser: MutableUiUser?) {
        animation?.cancel()
        if (newUser == null) {
            user.value = null
            return
        }
        animation = scope.launch { animateUserChange(newUser) }
    }

    override suspend fun animateUserChange(newUser: MutableUiUser) {
        val from = user.value
        if (from == null || from.floorOrder != newUser.floorOrder) {
            user.value = newUser
            return
        }
        val start = from.coordinate
        val startHeading = from.heading
        for (step in 1..STEPS) {
            val f = step.toDouble() / STEPS
            user.value = newUser.copy(
                coordinate = IkeaCoordinate(
                    (start.x.value + (newUser.coordinate.x.value - start.x.value) * f).m,
                    (start.y.value + (newUser.coordinate.y.value - start.y.value) * f).m
                ),
                heading = IkeaHeading(
                    startHeading.x + (newUser.heading.x - startHeading.x) * f,
                    startHeading.y + (newUser.heading.y - startHeading.y) * f
                )
            )
            if (step < STEPS) delay(ANIMATION_MILLIS / STEPS)
        }
    }

    private companion object {
        const val ANIMATION_MILLIS = 500L
        const val STEPS = 10
    }
}
