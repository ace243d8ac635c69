/*
 * A serializable holder for one mutable int element type. It can be read or replaced after
 * construction, and toString prints it in the form ElementTypeDescriptor{elementType=N}.
 */
package sk.valretix.tssmonitoring.descriptors;

import java.io.Serializable;

public class ElementTypeDescriptor implements Serializable {

	private int elementType;

	public ElementTypeDescriptor (int elementType) {
		this.elementType = elementType;
	}

	public int getElementType () {
		return elementType;
	}

	public void setElementType(int elementType) {
		this.elementType = elementType;
	}

	@Override
	public String toString() {
		return "ElementTypeDescriptor{" +
				"elementType=" + elementType +
				'}';
	}
}
