package com.renrato.gosell.theme.schema;

/**
 * Data of an image block of a theme component.
 */
public class ThemeSchemaImage1 {
}
