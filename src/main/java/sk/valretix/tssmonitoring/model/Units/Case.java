/*
 * Pairs a "case_respond_re" string with a "return_match" string for one entry of an Action's cases
 * list; the field and getter names keep the JSON's underscores.
 */
package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Case implements Serializable {
    @Expose
    @SerializedName("return_match")
    private String return_match;

    @Expose
    @SerializedName("case_respond_re")
    private String case_respond_re;

    
    public String getCase_respond_re() {
        return case_respond_re;
    }

    
    public String getReturn_match() {
        return return_match;
    }

    /**
     * Quotes both strings, so a missing value prints as 'null'.
     */
    @Override
    public String toString() {
        return "Case{" +
                "return_match='" + return_match + '\'' +
                ", case_respond_re='" + case_respond_re + '\'' +
                '}';
    }
}
