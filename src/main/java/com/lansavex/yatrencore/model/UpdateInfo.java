/*
 * Mutable bean for an update notice holding two texts (textoES, textoEN), a number, a URI, a date
 * and a mandatory flag. toJson and parseJson map it to and from JSON with Gson, which reads the
 * private fields directly. The JSON keys are therefore the field names, and renaming a field
 * changes the format. Keys missing from the input leave the boxed fields null.
 */
package com.lansavex.yatrencore.model;

import com.google.gson.Gson;

import java.util.Date;

public class UpdateInfo {

    private String textoES;

    private String textoEN;

    private Integer upToNumber;

    private String uri;

    private Date date;

    private Boolean mandatory;


    public String getTextoES() {
        return textoES;
    }

    public void setTextoES(String textoES) {
        this.textoES = textoES;
    }

    public String getTextoEN() {
        return textoEN;
    }

    public void setTextoEN(String textoEN) {
        this.textoEN = textoEN;
    }

    public Integer getUpToNumber() {
        return upToNumber;
    }

    public void setUpToNumber(Integer upToNumber) {
        this.upToNumber = upToNumber;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Boolean getMandatory() {
        return mandatory;
    }

    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String toJson() {
        return (new Gson()).toJson(this);
    }
    public static UpdateInfo parseJson(String json) {
        return new Gson().fromJson(json, UpdateInfo.class);
    }
}
