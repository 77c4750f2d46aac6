/** The host draws real frames, as a phone does. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.talraro.fiveinarow.bluetooth;

import org.robolectric.annotation.GraphicsMode;
