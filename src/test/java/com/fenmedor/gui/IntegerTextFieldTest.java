/*
 * Checks that IntegerTextField returns a value it was given, negatives included, and throws
 * NumberFormatException for empty, mixed or overlong text.
 */
package com.fenmedor.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class IntegerTextFieldTest {

    @Test
    public void getValueReadsTheNumberAndRejectsBadText() {
        IntegerTextField field = new IntegerTextField(6);
        field.setValue(-2121);
        assertEquals(-2121, field.getValue());
        // Callers catch NumberFormatException to report a bad port or size.
        for (String text : new String[] { "", "21x", "99999999999" }) {
            field.setText(text);
            try {
                field.getValue();
                fail("no NumberFormatException for '" + text + "'");
            } catch (NumberFormatException expected) {
            }
        }
    }
}
