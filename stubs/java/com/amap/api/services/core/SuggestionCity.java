// Stand-in for AMap search's suggested city (the stand-in search suggests none).
package com.amap.api.services.core;

public class SuggestionCity {
}
