/*
 * Tests a tq descriptor. Its name must be in vo.e. Then it passes if it matches vo.d by hr0.c and
 * its i() is empty. Otherwise, when zd2.B holds, one of its f() descriptors must pass
 * isMatchingOverride. isMatchingOverride repeats the test one level down but hands the next level
 * to d30.a. An empty f() list always gives false.
 */
package cc.evderen.downloader

object c30 : (tq) -> Boolean {

    override fun invoke(descriptor: tq): Boolean {
        return vo.e.contains(descriptor.name) && when {
            m50.T(vo.d, hr0.c(descriptor)) && descriptor.i().isEmpty() -> true
            zd2.B(descriptor) -> {
                val overriddenDescriptors = descriptor.f()
                when {
                    overriddenDescriptors.isEmpty() -> false
                    else -> overriddenDescriptors.any { isMatchingOverride(it) }
                }
            }
            else -> false
        }
    }

    private fun isMatchingOverride(overridden: tq): Boolean {
        return vo.e.contains(overridden.name) && when {
            m50.T(
                vo.d,
                hr0.c(overridden)
            ) && overridden.i().isEmpty() -> true
            zd2.B(overridden) -> {
                val overriddenDescriptors = overridden.f()
                when {
                    overriddenDescriptors.isEmpty() -> false
                    else -> overriddenDescriptors.any { d30.a(it) }
                }
            }
            else -> false
        }
    }
}
