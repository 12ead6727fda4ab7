package text.pattern;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The validator accepts text that matches its whole pattern and refuses the rest. */
public class RegexValidatorTest {

    @Test
    public void acceptsWholeMatchesOnly() {
        Validator validator = new RegexValidator("digits", "\\d{6}");
        assertTrue(validator.validate("123456", false));
        assertFalse(validator.validate("12345", false));
        assertFalse(validator.validate("1234567", true));
        assertFalse(validator.validate("12a456", true));
    }
}
