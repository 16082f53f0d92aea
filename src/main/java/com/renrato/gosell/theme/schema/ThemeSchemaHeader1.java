package com.renrato.gosell.theme.schema;

/**
 * Data of a theme header: an image block, so a header's data is also read as image data.
 */
public class ThemeSchemaHeader1 extends ThemeSchemaImage1 {
}
