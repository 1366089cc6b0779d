// Stand-in for the messaging platform's IXStringFactory, written from this project's callers.
package com.neeve.lang;

public interface IXStringFactory<T extends XString> {
    T create(boolean flag);
}
