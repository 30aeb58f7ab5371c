// Stand-in for RecyclerView-FastScroll's SectionTitleProvider (com.futuremind.recyclerviewfastscroll), which
// no registry serves: an adapter that names the section of a position, shown by FastScroller while dragging.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
