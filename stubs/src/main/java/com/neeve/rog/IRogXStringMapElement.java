// Stand-in for the messaging platform's IRogXStringMapElement, written from this project's callers: an element that a map names with its key.
package com.neeve.rog;

import com.neeve.lang.XString;

public interface IRogXStringMapElement {
    void setXStringMapKey(XString key);
    XString getXStringMapKey();
}
