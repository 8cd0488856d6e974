package unnamed;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class StickerDbgTest {
    @Test public void t() throws Exception {
        System.out.println("LIST " + java.util.Arrays.toString(RuntimeEnvironment.getApplication().getAssets().list("sticker")));
        System.out.println("LIST2 " + java.util.Arrays.toString(RuntimeEnvironment.getApplication().getAssets().list("stickercategory")));
    }
}
