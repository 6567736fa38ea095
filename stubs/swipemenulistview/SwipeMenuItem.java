// Stand-in: part of a small working replacement for the package swipemenulistview, which no served
// library holds. Written from the app's own calls (misc/Snapshots, VcFriends, VcCrewLookUp,
// VcPeopleAirportNote, travel/VcTravel); see the README's "Stand-ins".
package swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a row's swipe menu. A Java bean, so callers may use both item.title = … and setTitle(…). */
public class SwipeMenuItem {
    private Drawable background;
    private int width;
    private String title;
    private int titleSize;
    private int titleColor;

    /**
     * Context is ignored; the library's item keeps it for resource-id setters and also has an icon
     * and id.
     */
    public SwipeMenuItem(Context context) {
    }

    public Drawable getBackground() { return background; }
    public void setBackground(Drawable background) { this.background = background; }

    /** Width in pixels. */
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    /** Title size in sp. */
    public int getTitleSize() { return titleSize; }
    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }

    public int getTitleColor() { return titleColor; }
    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }
}
