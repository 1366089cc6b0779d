// Stand-in for the messaging platform's IAepApplicationStateFactory (part of the in-process host
// stand-in), written from this project's callers: the engine creates the application's state with it once.
package com.neeve.aep;

import com.neeve.rog.IRogNode;
import com.neeve.sma.MessageView;

public interface IAepApplicationStateFactory {
    IRogNode createState(MessageView view);
}
