// Stand-in: part of a small working replacement for the package swipemenulistview, which no served
// library holds. Written from the app's own calls; see the README's "Stand-ins".
package swipemenulistview;

/** Fills the menu of a row when a swipe on that row begins. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
