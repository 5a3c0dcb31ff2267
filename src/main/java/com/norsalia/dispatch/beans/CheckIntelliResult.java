package com.norsalia.dispatch.beans;

/**
 * isOpen "1" means intelligent dispatch is open.
 */
public class CheckIntelliResult {
    private String isOpen;

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
