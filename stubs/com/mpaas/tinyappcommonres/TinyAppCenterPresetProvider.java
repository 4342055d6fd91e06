// Stand-in for mPaaS's preset mini-app common resources (com.mpaas.tinyappcommonres), which no
// registry serves. It ships no preset resources here; the app registers it as its
// H5AppCenterPresetProvider.
package com.mpaas.tinyappcommonres;

import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;

public class TinyAppCenterPresetProvider implements H5AppCenterPresetProvider {
}
