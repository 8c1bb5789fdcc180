/*
 * Compile-time stand-in for the Android 2.3 platform class android.renderscript.RenderScript: only
 * the two members that RenderScriptValidation uses, which no served Android jar has in this form.
 * It is on javac's boot class path only and never on the run-time class path, where the
 * platform's own class answers.
 */
package android.renderscript;

public class RenderScript {
    protected static boolean sInitialized;

    protected RenderScript() {
    }
}
