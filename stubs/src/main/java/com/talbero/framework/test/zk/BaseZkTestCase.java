package com.talbero.framework.test.zk;

/**
 * Stand-in for the host platform's BaseZkTestCase: declares only what the crane module calls.
 */
public class BaseZkTestCase extends junit.framework.TestCase {
    protected com.thoughtworks.selenium.Selenium selenium;
    public BaseZkTestCase() {
    }
    public void clickOnButtonWithLabel(java.lang.String p0) {
        
    }
    public void clickOnRadioWithLabel(java.lang.String p0) {
        
    }
    public java.lang.String findPageElement(java.lang.String p0, java.lang.String p1, java.lang.String p2, int p3) {
        return null;
    }
    public void typeText(java.lang.String p0, java.lang.String p1) {
        
    }
    public void typeTextPopupLov(com.talbero.framework.metafields.MetafieldId p0, java.lang.String p1) {
        
    }
    public void waitForSometime() {
        
    }
    public void waitForSometime(int p0) {
        
    }
}
