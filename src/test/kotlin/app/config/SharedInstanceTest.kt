/*
 * Verifies the order of static initialisation: loading SharedInstance or Preloader in a fresh
 * class loader must already have initialised Bootstrap. This is checked with
 * Unsafe.shouldBeInitialized, which stays true until a class's static initialiser has run.
 */
package app.config

import app.subscription.NoOpSubscriptions
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import sun.misc.Unsafe
import java.net.URLClassLoader

class SharedInstanceTest {

    /**
     * Reflection reads Unsafe's private singleton field, because Unsafe cannot be constructed
     * directly.
     */
    private val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").run {
        isAccessible = true
        get(null) as Unsafe
    }

    /** The app's classes in a loader of their own, none of them initialised yet. */
    private fun freshLoader() = URLClassLoader(
        arrayOf(SharedInstance::class.java.protectionDomain.codeSource.location), ClassLoader.getPlatformClassLoader()
    )

    private fun initialised(type: Class<*>) = !unsafe.shouldBeInitialized(type)

    @Test
    fun sharedInstanceIsOneAndMadeAfterBootstrap() {
        assertSame(SharedInstance.getInstance(), SharedInstance.getInstance())

        val loader = freshLoader()
        // Passing false as the initialise flag loads Bootstrap without running its static
        // initialiser.
        val bootstrap = Class.forName("app.internal.init.Bootstrap", false, loader)
        assertFalse(initialised(bootstrap))
        val shared = Class.forName("app.config.SharedInstance", true, loader)
        assertTrue(initialised(bootstrap))
        assertNotNull(shared.getMethod("getInstance").invoke(null))
    }

    @Test
    fun loadingPreloaderInitialisesBootstrap() {
        val loader = freshLoader()
        val bootstrap = Class.forName("app.internal.init.Bootstrap", false, loader)
        Class.forName("app.config.Preloader", true, loader)
        assertTrue(initialised(bootstrap))
    }

    @Test
    fun noOpSubscriptionIsSharedAndAlwaysUnsubscribed() {
        val subscription = NoOpSubscriptions.getInstance()
        // getInstance returns the INSTANCE object, which reports unsubscribed both before and
        // after unsubscribe.
        assertSame(NoOpSubscriptions.INSTANCE, subscription)
        assertTrue(subscription.isUnsubscribed)
        subscription.unsubscribe()
        assertTrue(subscription.isUnsubscribed)
    }
}
