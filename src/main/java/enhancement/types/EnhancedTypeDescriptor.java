/*
 * A singleton annotation descriptor that acts purely as a marker. Its value, type and source
 * accessors all throw IllegalStateException. Its name comes from the interface's default
 * implementation, and toString gives a fixed tag.
 */
package enhancement.types;

import constants.ConstantValue;

import descriptors.TasksAmount;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;

import name.ClassId;
import name.Name;

import types.ConstructorDescriptor;

import java.util.Map;

final class EnhancedTypeDescriptor implements AnnotationDescriptor {

	public static final EnhancedTypeDescriptor INSTANCE = new EnhancedTypeDescriptor();
	/**
	 * The private constructor keeps INSTANCE the only instance.
	 */
	private EnhancedTypeDescriptor() {}

	/**
	 * Declared to return Void so callers can follow it with throw null; it always throws before
	 * returning.
	 */
	private Void unsupported() {
		throw new IllegalStateException("No methods should be called on this descriptor. Only its presence matters".toString());
	}
	@Override
	public Map<Name, ConstantValue<?>> getAllValueArguments() {
		unsupported();
		// Never reached, but the compiler needs a terminating statement here.
		throw null;
	}
	@Override
	public ClassId getFqName() {
		// Unlike the other accessors, the name is available and delegates to the interface
		// default.
		return AnnotationDescriptor.DefaultImpls.getFqName(this);
	}
	@Override
	public ConstructorDescriptor getType() {
		unsupported();
		throw null;
	}
	@Override
	public TasksAmount getSource() {
		unsupported();
		throw null;
	}
	@Override
	public String toString() {
		return "[EnhancedType]";
	}
}
