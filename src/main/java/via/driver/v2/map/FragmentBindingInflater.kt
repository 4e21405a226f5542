package via.driver.v2.map

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.FragmentMapV2Binding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity of 3, the name and the signature string must match FragmentMapV2Binding.inflate,
 * because this reference reports them as its target.
 */
private object FragmentBindingInflater : FunctionReferenceImpl(
    3,
    FragmentMapV2Binding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lvia/driver/databinding/FragmentMapV2Binding;",
    0,
), (LayoutInflater, ViewGroup?, Boolean) -> FragmentMapV2Binding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): FragmentMapV2Binding = FragmentMapV2Binding.inflate(p1, p2, p3)
}
