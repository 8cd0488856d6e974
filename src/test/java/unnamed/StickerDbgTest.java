package unnamed;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ResourcesMode;
import org.robolectric.shadow.api.Shadow;
@RunWith(RobolectricTestRunner.class)
@ResourcesMode(ResourcesMode.Mode.NATIVE)
public class StickerDbgTest {
    @Test public void t() throws Exception {
        System.out.println("SHADOW " + Shadow.extract(RuntimeEnvironment.getApplication().getAssets()).getClass());
        System.out.println("LIST " + java.util.Arrays.toString(RuntimeEnvironment.getApplication().getAssets().list("sticker")));
    }
}
