package via.driver.v2.map

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.MainBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity of 3, the name and the signature string must match MainBinding.inflate,
 * because this reference reports them as its target.
 */
private object FragmentBindingInflater : FunctionReferenceImpl(
    3,
    MainBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lapp/ui/binding/MainBinding;",
    0,
), (LayoutInflater, ViewGroup?, Boolean) -> MainBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): MainBinding = MainBinding.inflate(inflater, parent, attachToParent)
}
