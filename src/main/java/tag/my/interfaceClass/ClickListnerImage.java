package tag.my.interfaceClass;

/**
 * A tap on an image inside an adapter, handed back to the screen that owns it.
 */
public interface ClickListnerImage {
    void clickImage();
}
