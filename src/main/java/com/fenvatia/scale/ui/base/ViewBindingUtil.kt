/*
 * Lets a generic base screen inflate its binding without each subclass doing so: bindingClass
 * finds the class, and reflection calls its static inflate with the matching parameter list. The
 * walk starts at the owner's runtime class and climbs, so the concrete subclass that names its
 * binding wins over bases that only pass a type variable along.
 */
package com.fenvatia.scale.ui.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the view binding that a base screen names as its type argument (the ViewBinding
 * subclass among the generic arguments of the nearest parameterised superclass), through the
 * binding class's static inflate methods.
 */
object ViewBindingUtil {

    @JvmStatic
    fun <VB : ViewBinding> inflateBinding(owner: Any, inflater: LayoutInflater): VB {
        @Suppress("UNCHECKED_CAST")
        return bindingClass(owner).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as VB
    }

    @JvmStatic
    fun <VB : ViewBinding> inflateBinding(
        owner: Any,
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): VB {
        @Suppress("UNCHECKED_CAST")
        return bindingClass(owner).getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, attachToParent) as VB
    }

    private fun bindingClass(owner: Any): Class<*> {
        var type: Class<*>? = owner.javaClass
        while (type != null) {
            val generic = type.genericSuperclass
            if (generic is ParameterizedType) {
                for (arg in generic.actualTypeArguments) {
                    // Only concrete classes count; a type variable such as VB is not a Class and
                    // is skipped. Example: MainActivity : BaseActivity<ActivityMainBinding>()
                    // yields ActivityMainBinding.
                    if (arg is Class<*> && ViewBinding::class.java.isAssignableFrom(arg)) {
                        return arg
                    }
                }
            }
            type = type.superclass
        }
        throw IllegalArgumentException("No ViewBinding type argument on " + owner.javaClass.name)
    }
}
