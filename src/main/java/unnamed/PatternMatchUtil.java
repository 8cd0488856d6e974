/*
 * Tests a string against a regular expression without throwing, either with a given pattern or
 * with one held in config.
 */
package unnamed;

import java.util.regex.Pattern;

public final class PatternMatchUtil
{
    public static boolean isPatternMatched(String pattern, String input)
    {
        if (pattern != null)
        {
            if (input == null) {
                return false;
            }
            try
            {
                // Pattern.matches requires the whole input to match. A bad pattern throws
                // PatternSyntaxException, which is reported and yields false.
                return Pattern.matches(pattern, input);
            }
            catch (RuntimeException e)
            {
                ExceptionReporter.getInstance().report(e, "NonagonUtil.isPatternMatched");
                return false;
            }
        }
        return false;
    }

    public static boolean matchesConfiguredPattern(String input)
    {
        return isPatternMatched(ConfigRegistry.getInstance().getFlag(ConfigFlags.NONAGON_PATTERN), input);
    }
}
