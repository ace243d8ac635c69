/*
 * Carries one "units_info" entry, of which only the "fk_product_id" value is read.
 */
package sk.valretix.tssmonitoring.model.UnitInformation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnitsInfo implements Serializable {

    /**
     * Fixed, so Java serialization keeps accepting stored instances after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("fk_product_id")
    private String productId;

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "UnitsInfo{" +
                "productId='" + productId + '\'' +
                '}';
    }
}
