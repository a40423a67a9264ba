/*
 * An empty FileProvider subclass that behaves exactly like the androidx FileProvider.
 */
package com.selnotra.telugudailypanchagam_toronto.ProjectUtils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
