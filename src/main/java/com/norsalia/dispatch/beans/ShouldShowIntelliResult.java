package com.norsalia.dispatch.beans;

/**
 * isOpen "1" means the intelligent list should be shown.
 */
public class ShouldShowIntelliResult {
    private String isOpen;

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
